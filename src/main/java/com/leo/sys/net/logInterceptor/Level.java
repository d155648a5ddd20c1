package com.leo.sys.net.logInterceptor;

/**
 * Log detail levels. LoggingInterceptor itself only tests for NONE. With NONE, or with logBody
 * off, nothing is logged and the request passes straight through. The other levels are left to
 * LogPrinter.
 */
public enum Level {

    /**
     * No logs.不要日志
     */
    NONE,

    /**
     * <p>Example: <pre>{@code GET /greeting HTTP/1.1}</pre>
     *
     * <p>Example: <pre>{@code HTTP/1.1 200 OK}</pre>
     * <p>
     * 例如：<pre>{@code HTTP/1.1 200 OK}</pre>
     */
    BASIC,

    /**
     * <p>Example:
     * <pre>{@code
     * GET /greeting HTTP/1.1
     * Accept: text/plain
     * Accept: application/vnd.hal+json
     * Content-Type: text/plain
     * }</pre>
     *
     * <p>Example:
     * <pre>{@code
     * HTTP/1.1 200 OK
     * Content-Type: text/plain; charset=UTF-8
     * Content-Length: 15
     * 例如：
     * <pre>{@code
     * HTTP/1.1 200 OK
     * Content-Type: text/plain; charset=UTF-8
     * Content-Length: 15
     * }</pre>
     */
    HEADERS,

    /**
     * 例如：
     * <pre>{@code
     *   GET /greeting HTTP/1.1
     *   Accept: text/plain
     *   Accept: application/vnd.hal+json
     *   Content-Type: text/plain
     *   *请求体在这里*
     *   (3字节体)
     * }</pre>
     * <p>
     * <p>Example:
     * <pre>{@code
     *   HTTP/1.1 200 OK
     *   Content-Type: text/plain; charset=UTF-8
     *   Content-Length: 15
     *   *响应体在这里*
     *   (15字节体)
     * }</pre>
     */
    BODY
}
