// Stand-in for AndEngine's IEntity: what entity modifiers act on.
package org.anddev.andengine.entity;

public interface IEntity {
	float getX();

	float getY();

	void setPosition(float pX, float pY);
}
