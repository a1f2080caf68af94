package app.labeling.penalty;

/**
 * The sides of a cell.
 */
enum Direction {
  NORTH, SOUTH, EAST, WEST
}
