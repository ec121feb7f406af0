/*
 * Holds a static int a set to 0 in a static block, and a constructor that creates a
 * ThreadPoolExecutor with core size 0, maximum 1, a 30-second keep-alive, an unbounded
 * LinkedBlockingQueue and the b_2 thread factory.
 */
package c.b.b.s;

import android.content.Context;

import c.b.b.r.d_2;

import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class c_2 implements e_2 {

  public static final int a;

  static {
    a = 0;
  }

  public c_2(
      Context context,
      Set<d_2> monitorSet) {
    TimeUnit unit = TimeUnit.SECONDS;
    LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
    b_2 threadFactory = b_2.a;

    // The executor is created but not kept.
    new ThreadPoolExecutor(0, 1, 30L, unit, queue, threadFactory);
  }

}
