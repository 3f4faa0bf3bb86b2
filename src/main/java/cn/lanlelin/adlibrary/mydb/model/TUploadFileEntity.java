/*
 * Tracks one file upload as a record keyed by its local path, holding the compressed path, file
 * name, byte totals, status, progress, upload time, an identity string and the resulting url. Each
 * column is a public field mirrored by a plain getter and setter that read or write it directly
 * with no checks, so both routes reach the same value and can be mixed. Nothing here ties progress
 * to completedSize over totalSize, nor status to url; whoever updates the record keeps them
 * consistent.
 */
package cn.lanlelin.adlibrary.mydb.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import f.i.a.d.DbColumn;
import f.i.a.i.DbTable;

@DbTable(tableName = "tb_upload_files")
public class TUploadFileEntity extends BaseModel {

    /**本地文件路径*/
    @DbColumn(id = true)
    public String localPath;

    /**压缩文件路径*/
    @DbColumn
    public String compressPath;

    @DbColumn
    public String fileName;

    @DbColumn
    public long totalSize;

    @DbColumn
    public long completedSize;

    @DbColumn
    public int uploadStatus;

    @DbColumn
    public int progress;

    @DbColumn
    public long uploadTime;

    @DbColumn
    public String identity;

    @DbColumn
    public String url;

    /**
     * No-argument constructor leaves every string null and every number zero, so an unfilled
     * record reads as zero progress, zero sizes and status 0.
     */
    public TUploadFileEntity() {
    }

    public long getCompletedSize() {
        return completedSize;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getIdentity() {
        return identity;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getProgress() {
        return progress;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public String getUrl() {
        return url;
    }

    public void setCompletedSize(long completedSize) {
        this.completedSize = completedSize;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    /**
     * Changing localPath changes the value of this record's id column.
     */
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
