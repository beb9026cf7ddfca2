/*
 * toString returns the name, which is the text CityAdapter's rows show.
 */
package co.ci.b.model;

public class City {

	public final int id;
	public final String name;

	public City(int id, String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
