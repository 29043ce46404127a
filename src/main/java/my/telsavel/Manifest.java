/*
 * Holds the app's C2D_MESSAGE permission name as a compile-time constant.
 */
package my.telsavel;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "my.telsavel.demo.permission.C2D_MESSAGE";
  }
}
