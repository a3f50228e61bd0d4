/*
 * Declares storage for download tasks keyed by an integer id. Whole FileDownloadModel records can
 * be found, inserted, updated or removed. Progress, totals, metadata and errors can also be
 * written field by field. The ConnectionModel entries of each download can be listed, added,
 * counted, advanced by a byte increase or cleared. loadAll returns every stored model as an
 * iterable ModelCollection.
 */
package unnamed;

import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.util.List;

/**
 * Storage of download models and their connections.
 */
public interface FileDownloadDatabase {

    FileDownloadModel findModel(int id);

    void insert(FileDownloadModel model);

    void update(FileDownloadModel model);

    boolean remove(final int id);

    void updateSoFarBytes(final int downloadId, long soFarBytes);

    void updateTotalBytes(final int downloadId, long total);

    void updateTaskInfo(int id, String url, long totalLength, long etag, int onlyChunk);

    List<com.liulishuo.filedownloader.model.ConnectionModel> findConnections(final int downloadId);

    void insertConnection(com.liulishuo.filedownloader.model.ConnectionModel connection);

    void removeConnections(final int id);

    void updateConnectionCount(int downloadId, int connectionCount);

    void updateConnectionBytes(final int downloadId, final int index, long increaseBytes);

    ModelCollection loadAll();

    void clear();

    void updateModelMeta(int id, long totalBytes, String etag, String filename);

    void clearConnections(int id);

    void removeTask(int id);

    void updateError(int id, Throwable e);

    void updateCompletedBytes(int id, long soFarBytes);

    void updateErrorAndSoFar(int id, Throwable throwable, long soFarBytes);

    /**
     * Mutable iterable of models returned by loadAll. Models can be added, removed or replaced by
     * index, and release is the last step of its contract.
     */
    interface ModelCollection extends Iterable<FileDownloadModel> {

        void addModel(FileDownloadModel model);

        void removeModel(FileDownloadModel model);

        void setModelAt(int index, FileDownloadModel model);

        void release();

    }
}
