package cn.torrenor.market.model;

/**
 * Served area (school or community) of a city district; the chosen one is kept in prefs ("area").
 */
public class Area {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
