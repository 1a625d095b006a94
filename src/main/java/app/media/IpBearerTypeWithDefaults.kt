/*
 * Adds no members; it only extends MediaRequest.
 */
package app.media

interface IpBearerTypeWithDefaults : MediaRequest
