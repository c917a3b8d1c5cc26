/*
 * Callback contract declaring a single no-argument notification method, miseAJourRevision, with no
 * return value.
 */
package observer;

public interface ObservateurRevision {
	public void miseAJourRevision();
}
