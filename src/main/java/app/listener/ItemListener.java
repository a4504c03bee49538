/*
 * Declares no methods, so implementing it requires and adds nothing.
 */
package app.listener;

public interface ItemListener {
}
