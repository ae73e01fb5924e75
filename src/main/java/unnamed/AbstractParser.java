/*
 * Turns input streams and byte strings into messages of one type. Each parsePartial entry point
 * wraps its source in a CodedInput and hands it to the CodedInput overload of parsePartialFrom. It
 * then requires the last tag read to be 0, meaning decoding stopped at end of input and not on an
 * end-group tag. The parseFrom and parseDelimitedFrom entry points add checkInitialized on top of
 * that. It rejects a message that is not initialized and attaches the partial result to the
 * exception. The delimited form first reads a varint length and limits the stream to that many
 * bytes.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

public abstract class AbstractParser<MessageType extends Message2> implements MessageParser<MessageType>
{
    private static final ExtensionRegistry emptyRegistry;

    static {
        emptyRegistry = ExtensionRegistry.getEmptyRegistry();
    }

    /**
     * A null message passes through unchanged. That is how parseDelimitedFrom returns null at a
     * clean end of stream instead of throwing.
     */
    private MessageType checkInitialized(final MessageType messageType) throws InvalidProtocolBufferException {
        if (messageType != null && !messageType.isInitialized()) {
            // The exception carries the partially built message, so a caller that catches it can
            // still inspect the fields that were read.
            throw this.newUninitializedException(messageType).asInvalidProtocolBufferException().setUnfinishedMessage(messageType);
        }
        return messageType;
    }

    private UninitializedMessageException newUninitializedException(final MessageType messageType) {
        // An AbstractMessage builds its own exception. Any other message gets the generic
        // constructor.
        if (messageType instanceof AbstractMessage) {
            return ((AbstractMessage)messageType).newUninitializedMessageException();
        }
        return new UninitializedMessageException(messageType);
    }

    @Override
    public MessageType parseDelimitedFrom(final InputStream inputStream, final ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return this.checkInitialized(this.parsePartialDelimitedFrom(inputStream, extensionRegistry));
    }

    @Override
    public MessageType parseFrom(final InputStream inputStream, final ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return this.checkInitialized(this.parsePartialFrom(inputStream, extensionRegistry));
    }

    @Override
    public MessageType parseFrom(final ByteStringValue byteStringValue, final ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return this.checkInitialized(this.parsePartialFrom(byteStringValue, extensionRegistry));
    }

    /**
     * Returns null only when the stream is already at its end before the length prefix. Any other
     * read failure becomes an InvalidProtocolBufferException.
     */
    public MessageType parsePartialDelimitedFrom(final InputStream inputStream, final ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        int size;
        try {
            // The first byte is read on its own so that an immediate -1 can be told apart from a
            // length prefix cut off partway.
            size = inputStream.read();
            if (size == -1) {
                return null;
            }
            // Continues the varint from that first byte. For example, bytes 0x96 0x01 give 22 + (1
            // << 7) = 150.
            size = CodedInput.readRawVarint32(size, inputStream);
        }
        catch (IOException ex) {
            // Only the IOException's message text is kept in the new exception.
            throw new InvalidProtocolBufferException(ex.getMessage());
        }
        // The limited stream stops after size bytes, which leaves any following delimited message
        // unread in the underlying stream.
        return this.parsePartialFrom(new AbstractMessage.Builder.LimitedInputStream(inputStream, size), extensionRegistry);
    }

    public MessageType parsePartialFrom(final InputStream inputStream, final ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        final CodedInput codedInput = CodedInput.newInstance(inputStream);
        final Message2 message2 = this.parsePartialFrom(codedInput, extensionRegistry);
        try {
            // A non-zero last tag throws here, and the catch below attaches the decoded message
            // before rethrowing.
            codedInput.checkLastTagWas(0);
            return (MessageType)message2;
        }
        catch (InvalidProtocolBufferException unfinishedMessage) {
            throw unfinishedMessage.setUnfinishedMessage(message2);
        }
    }

    public MessageType parsePartialFrom(final ByteStringValue byteStringValue, final ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        try {
            final CodedInput codedInput = byteStringValue.newCodedInput();
            final Message2 message2 = this.parsePartialFrom(codedInput, extensionRegistry);
            try {
                codedInput.checkLastTagWas(0);
                return (MessageType)message2;
            }
            catch (InvalidProtocolBufferException unfinishedMessage) {
                throw unfinishedMessage.setUnfinishedMessage(message2);
            }
        }
        catch (InvalidProtocolBufferException ex) {
            throw ex;
        }
    }
}
