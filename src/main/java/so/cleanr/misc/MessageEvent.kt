/*
 * Declares an empty class with no members, so it carries no data beyond its type.
 */
package so.cleanr.misc

class MessageEvent
