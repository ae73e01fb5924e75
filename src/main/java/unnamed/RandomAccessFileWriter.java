/*
 * Seekable file output. Writes go through a buffer on the RandomAccessFile's descriptor, while
 * seek and setLength act on the file directly. Factory creates one writer per target file and
 * reports that seeking is supported.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RandomAccessFileWriter implements SeekableOutputStream {

    private final RandomAccessFile randomAccessFile;
    private final FileDescriptor fileDescriptor;
    private final BufferedOutputStream bufferedOutput;

    public RandomAccessFileWriter(File targetFile) throws IOException {
        this.randomAccessFile = new RandomAccessFile(targetFile, "");
        this.fileDescriptor = randomAccessFile.getFD();
        this.bufferedOutput = new BufferedOutputStream(new FileOutputStream(randomAccessFile.getFD()));
    }

    @Override
    public void close() throws IOException {
        // The buffer is closed first so pending bytes reach the descriptor before the file closes.
        bufferedOutput.close();
        randomAccessFile.close();
    }

    @Override
    public void flushAndSync() throws IOException {
        // flush moves buffered bytes into the file, then sync forces them to storage. Calling sync
        // alone would miss bytes still in the buffer.
        bufferedOutput.flush();
        fileDescriptor.sync();
    }

    @Override
    public void seek(long position) throws IOException {
        // Seeks without flushing, so buffered bytes are written at the new position once flushed.
        // Call flushAndSync before seeking to keep earlier writes where they were.
        randomAccessFile.seek(position);
    }


    @Override
    public void setLength(long fileLength) throws IOException {
        randomAccessFile.setLength(fileLength);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        bufferedOutput.write(buffer, offset, length);
    }

    public static class Factory implements OutputStreamProvider.Factory {
        public Factory() {
        }

        @Override
        public SeekableOutputStream create(File targetFile) throws IOException {
            return new RandomAccessFileWriter(targetFile);
        }

        @Override
        public boolean supportSeek() {
            return true;
        }
    }
}
