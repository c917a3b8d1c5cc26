/*
 * Subject contract whose members mirror ObserveBase: list, add and remove ObservateurBase
 * listeners, and signal them through avertirBase.
 */
package observer;

import java.util.List;

public interface ObserveInference {
	
	public List<ObservateurBase> getListeObservateursBase();


	public void ajouterObservateurBase(ObservateurBase objetObservateur);

	public void enleverObservateurBase(ObservateurBase objetObservateur);

	public void avertirBase();
}
