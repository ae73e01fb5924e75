package unnamed;

/** {@link FormatUtils} under the name ZhikeDownloadManager uses. */
public class FileSizeUtils extends FormatUtils {
}
