/*
 * Declares an empty class with no fields or methods.
 */
package app.view.paint;

class NullPlaceholder {

}
