package layout.organic.generic;

/**
 * A point or vector in three dimensions.
 */
public interface Position {
  double getX();

  double getY();

  double getZ();
}
