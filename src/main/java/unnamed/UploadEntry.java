/*
 * Maps one upload's saved state to a row of table tbupload. The row is keyed by upload id and
 * holds a JSON status string and a modification time.
 */
package unnamed;

import android.content.ContentValues;

import com.alibaba.bee.impl.table.BaseTableEntry;

@Table(name = "tbupload")
public class UploadEntry extends BaseTableEntry {

    /**
     * The unique index allows one row per upload id, so the callback adapter inserts once and
     * updates after that.
     */
    @Column(name = "uploadId", nullable = false, order = 1, uniqueIndex = "idx_upload_id")
    public String  uploadId;

    @Column(name = "status", order = 2)
    public String  status;

    @Column(name = "mLastModify", order = 3)
    public long  modifiedAt;

    public UploadEntry() {
    }

    public UploadEntry(String uploadId, String status, long modifiedAt) {
        this.uploadId = uploadId;
        this.status = status;
        this.modifiedAt = modifiedAt;
    }

    /**
     * The keys written here are the same strings as the column names in the annotations, and they
     * must stay in step with them.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("uploadId", uploadId);
        values.put("status", status);
        values.put("mLastModify", modifiedAt);
        return values;
    }
}
