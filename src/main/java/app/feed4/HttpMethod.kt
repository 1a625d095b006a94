/*
 * Lists the HTTP request methods a feed config can use.
 */
package app.feed4

enum class HttpMethod

{

    GET,
    HEAD,
    POST,
    PUT,
    DELETE,
    PATCH

}
