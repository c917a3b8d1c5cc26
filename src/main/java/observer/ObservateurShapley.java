/*
 * Callback contract with one no-argument method, invoked on listeners registered through
 * ObserveShapley.
 */
package observer;

public interface ObservateurShapley {
	public void miseAJourShapley();
}
