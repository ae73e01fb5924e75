/*
 * Mutable holder for one download's state, source, destination and checksum, read and written only
 * through its getters and setters. It does no work of its own.
 */
package unnamed;

/**
 * 下载任务
 */


public class DownloadTask4 {
    /**
     * Identifier, status and type are bare ints with no checking here, so any value is accepted
     * and stored as given.
     */
    private int id;
    //任务状态
    private int status;
    //消息
    private String message;
    //文件名称
    private String name;
    //保存路径
    private String path;
    //文件MD5
    private String md5;
    //下载地址
    private String url;
    //文件大小
    private int size;
    //标题
    private String title;
    //类型
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Size is an int, so it cannot hold values above 2147483647.
     */
    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
