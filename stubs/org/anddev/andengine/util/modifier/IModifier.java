// Stand-in for AndEngine's IModifier: a change over time applied to an item, with listeners.
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
	interface IModifierListener<T> {
		void onModifierStarted(IModifier<T> pModifier, T pItem);

		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}

	void addModifierListener(IModifierListener<T> pModifierListener);

	void onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();
}
