package lanviria

/**
 * Typealias for the result handling
 * @param [result] The result of the call
 */
internal typealias AuthResultCallback = (result: Boolean) -> Unit
