/*
 * An empty class with no fields, methods or declared constructor.
 */
package data;

public class Mediator {
}
