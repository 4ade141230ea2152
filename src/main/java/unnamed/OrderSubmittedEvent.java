/*
 * An event with no fields; only its class tells what happened.
 */
package unnamed;

public class OrderSubmittedEvent {
}
