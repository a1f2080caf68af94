package app.labeling.penalty;

/**
 * A segment of a route inside a channel; segments are compared by identity.
 */
final class ChannelSegment {
}
