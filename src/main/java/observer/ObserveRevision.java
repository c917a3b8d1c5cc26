/*
 * Subject contract whose members mirror ObserveFusion: list, add and remove ObservateurFusion
 * listeners, and signal them through avertirFusion.
 */
package observer;

import java.util.List;

public interface ObserveRevision {
	
	public List<ObservateurFusion> getListeObservateurFusion();


	public void ajouterObservateurFusion(ObservateurFusion objetObservateur);

	public void enleverObservateurFusion(ObservateurFusion objetObservateur);

	public void avertirFusion();
}
