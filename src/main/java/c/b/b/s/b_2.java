package c.b.b.s;

import java.util.concurrent.ThreadFactory;

public final class b_2 implements ThreadFactory {

  public static final b_2 a = new b_2();

  @Override
  public Thread newThread(Runnable runnable) {
    // Reading the field makes sure c_2 is initialized.
    int ignored = c_2.a;
    return new Thread(
        runnable,
        "heartbeat-information-executor");
  }
}
