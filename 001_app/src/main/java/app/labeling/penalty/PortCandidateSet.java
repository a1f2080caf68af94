package app.labeling.penalty;

import app.geom.Line;
import app.layout.PortCandidate;
import java.util.List;
import java.util.Map;

/**
 * The port candidates at both ends of an edge and the line of each. For a reversed edge the ends
 * swap and each line runs the other way.
 */
final class PortCandidateSet {
  private final List sourceCandidates;
  private final List targetCandidates;
  private final Map lines;

  PortCandidateSet(List sourceCandidates, List targetCandidates, Map lines) {
    this.sourceCandidates = sourceCandidates;
    this.targetCandidates = targetCandidates;
    this.lines = lines;
  }

  List getSourceCandidates(boolean reversed) {
    return reversed ? targetCandidates : sourceCandidates;
  }

  List getTargetCandidates(boolean reversed) {
    return reversed ? sourceCandidates : targetCandidates;
  }

  Line getLine(PortCandidate candidate, boolean reversed) {
    Line line = (Line) lines.get(candidate);
    return reversed ? new Line(line.getX2(), line.getY2(), line.getX(), line.getY()) : line;
  }
}
