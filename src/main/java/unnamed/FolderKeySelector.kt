/*
 * What ItemContentLambda hands each folder of a lazy list to: a function of the folder that gives
 * its key, content type or content.
 */
package unnamed

typealias FolderKeySelector = (Any?) -> Any?
