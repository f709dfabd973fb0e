/*
 * A mutable record with the default constructor and a setter per field. SpeedTestDao fills it
 * column by column when reading and reads it back when saving. All five values are kept as display
 * strings, so comparing speeds or times means parsing them first.
 */
package com.tools.wifi.analyse.model.bean.history;

/**
 * One saved speed test: Wi-Fi name, ping ("35ms"), speeds ("1.20MB/s") and when it ran.
 */
public class SpeedTest {
    private String name;
    private String ping;
    private String download;
    private String upload;
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPing() {
        return ping;
    }

    public void setPing(String ping) {
        this.ping = ping;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getUpload() {
        return upload;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
