/*
 * OrmLite maps each annotated field to a column of the uploads table, creating objects through the
 * no-argument constructor and setting the private fields directly. The public constructor fills in
 * what is known when a file is queued. The id stays null until the row is inserted, uploadedSize
 * starts at 0, and the other upload fields stay null until their setters run. Setters change only
 * this object; the row changes once the object is saved through the DAO.
 */
package uk.co.syvito.camviewer.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * One file queued for upload: where it is, how much of it has been sent in the current upload
 * session, and the sharing link once the upload is finished.
 */
@DatabaseTable(tableName = "uploads")
public class Upload {

    /**
     * Long rather than long, so null can mark an object that has no row yet.
     */
    @DatabaseField(generatedId = true)
    private Long id;

    /**
     * Absolute, or relative to the documents directory.
     */
    @DatabaseField(columnName = "localPath", canBeNull = false)
    private String localPath;

    @DatabaseField
    private long totalSize;

    @DatabaseField
    private long uploadedSize;

    @DatabaseField
    private String uploadUrlId;

    @DatabaseField
    private String finishUrlFolder;

    @DatabaseField
    private String fileId;

    @DatabaseField
    private String sharingUrl;

    @DatabaseField
    private Date expiryDate;

    @DatabaseField
    private Date dateCreated;

    /**
     * dateUpdated has a setter and dateCreated has none, so the creation date is fixed by the
     * constructor.
     */
    @DatabaseField
    private Date dateUpdated;

    /**
     * Package-private; OrmLite reaches it by reflection.
     */
    Upload() {
        // for OrmLite
    }

    public Upload(String localPath, long totalSize, Date dateCreated, Date dateUpdated) {
        this.localPath = localPath;
        this.totalSize = totalSize;
        this.dateCreated = dateCreated;
        this.dateUpdated = dateUpdated;
    }

    public Long getId() {
        return id;
    }

    public String getLocalPath() {
        return localPath;
    }

    /**
     * The column is NOT NULL, so saving after setting null fails.
     */
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getUploadedSize() {
        return uploadedSize;
    }

    public void setUploadedSize(long uploadedSize) {
        this.uploadedSize = uploadedSize;
    }

    public String getUploadUrlId() {
        return uploadUrlId;
    }

    public void setUploadUrlId(String uploadUrlId) {
        this.uploadUrlId = uploadUrlId;
    }

    public String getFinishUrlFolder() {
        return finishUrlFolder;
    }

    public void setFinishUrlFolder(String finishUrlFolder) {
        this.finishUrlFolder = finishUrlFolder;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getSharingUrl() {
        return sharingUrl;
    }

    public void setSharingUrl(String sharingUrl) {
        this.sharingUrl = sharingUrl;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public Date getDateUpdated() {
        return dateUpdated;
    }

    public void setDateUpdated(Date dateUpdated) {
        this.dateUpdated = dateUpdated;
    }
}
