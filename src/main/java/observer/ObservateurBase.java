/*
 * Callback contract with one no-argument method, invoked on listeners registered through
 * ObserveBase.
 */
package observer;

public interface ObservateurBase {
	public void updateBase();
}
