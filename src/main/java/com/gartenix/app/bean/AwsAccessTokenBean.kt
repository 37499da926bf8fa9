package com.gartenix.app.bean

/**
 * Upload token of the file store. It is kept as JSON with historyTime, the time it was fetched,
 * and counts as expired durationSeconds after that.
 */
class AwsAccessTokenBean {
    var bucketName = ""
    /**
     * E.g. 3600 means the token expires one hour after historyTime.
     */
    var durationSeconds = 0L
    var historyTime = 0L
}
