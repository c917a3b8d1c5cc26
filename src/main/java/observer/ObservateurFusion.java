/*
 * Callback contract with one no-argument method, invoked on listeners registered through
 * ObserveFusion.
 */
package observer;

public interface ObservateurFusion {
	public void miseAJourFusion();
}
