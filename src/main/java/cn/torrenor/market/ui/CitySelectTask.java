package cn.torrenor.market.ui;

import cn.torrenor.market.model.City;

/**
 * Turns AreaActivity's province wheel to the city picked in the search list.
 */
class CitySelectTask implements Runnable {
    private final AreaActivity activity;
    private final City city;

    CitySelectTask(AreaActivity activity, City city) {
        this.activity = activity;
        this.city = city;
    }

    @Override
    public void run() {
        activity.provinceWheel.setCurrentItem(activity.cities.indexOf(city), true);
    }
}
