package c.b.b.r;

/**
 * Marker interface collected by the heartbeat component.
 */
public interface d_2 {
}
