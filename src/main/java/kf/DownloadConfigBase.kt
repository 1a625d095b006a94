package kf

/**
 * What every download configuration says: where the files go and whether requests run side by side or one at a time.
 */
abstract class DownloadConfigBase {

    enum class StorageType {
        PRIVATE,
        PUBLIC
    }

    enum class ExecutionType {
        PARALLEL,
        SEQUENTIAL
    }
}
