/*
 * Stand-in for Firebase Realtime Database's deferred update-children operation (obfuscated name): run by
 * the database, it stores each node of the merge under the reference and completes the write's task.
 */
package c.b.b.o;

import java.util.Map;

import c.b.b.o.z.b_2;
import c.b.b.o.z.z0.f_2;

public class e_2 implements Runnable {

    private final g reference;
    private final b_2 merge;
    private final f_2 source;

    /** The update map (4th argument) is already in the merge and is not used again. */
    public e_2(g reference, b_2 merge, f_2 source, Map updates) {
        this.reference = reference;
        this.merge = merge;
        this.source = source;
    }

    @Override
    public void run() {
        reference.a.update(reference.b, merge.nodes());
        source.a.setResult(null);
    }
}
