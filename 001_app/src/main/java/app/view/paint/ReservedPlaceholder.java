/*
 * Declares an empty class that holds no data and has no behavior.
 */
package app.view.paint;

class ReservedPlaceholder {
}
