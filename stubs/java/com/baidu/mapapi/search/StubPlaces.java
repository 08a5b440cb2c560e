/*
 * Part of the stand-in for the Baidu geocoder and POI search (a map server, not reachable here):
 * the small place list they answer from, read once from the class-path resource
 * com/baidu/mapapi/search/cities.txt (cities with a few named places each), plus the
 * distance measure and the asynchronous delivery on the main looper that both use.
 */
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StubPlaces {

    public static final class City {
        public final String name;
        public final String province;
        public final LatLng location;
        public final List<Place> places = new ArrayList<>();

        City(String name, String province, LatLng location) {
            this.name = name;
            this.province = province;
            this.location = location;
        }
    }

    public static final class Place {
        public final City city;
        public final String name;
        public final String district;
        public final String street;
        public final String streetNumber;
        public final LatLng location;
        public final int type;

        Place(City city, String name, String district, String street, String streetNumber,
              LatLng location, int type) {
            this.city = city;
            this.name = name;
            this.district = district;
            this.street = street;
            this.streetNumber = streetNumber;
            this.location = location;
            this.type = type;
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.address = district + street + streetNumber;
            info.city = city.name;
            info.location = location;
            info.type = PoiInfo.POITYPE.fromInt(type);
            return info;
        }
    }

    private static List<City> cities;

    private StubPlaces() {
    }

    public static synchronized List<City> cities() {
        if (cities == null) {
            cities = Collections.unmodifiableList(load());
        }
        return cities;
    }

    /** The city of that name; "北京" also finds "北京市". */
    public static City city(String name) {
        for (City c : cities()) {
            if (c.name.equals(name) || c.name.equals(name + "市")) return c;
        }
        return null;
    }

    /** Distance in metres (equirectangular approximation, good enough within a country). */
    public static double distance(LatLng a, LatLng b) {
        double lat = Math.toRadians((a.latitude + b.latitude) / 2);
        double dx = Math.toRadians(b.longitude - a.longitude) * Math.cos(lat);
        double dy = Math.toRadians(b.latitude - a.latitude);
        return 6371000 * Math.sqrt(dx * dx + dy * dy);
    }

    /** Runs the answer later on the main looper, as the real SDK calls back asynchronously. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    private static List<City> load() {
        List<City> list = new ArrayList<>();
        InputStream in = StubPlaces.class.getResourceAsStream("cities.txt");
        if (in == null) {
            throw new IllegalStateException("com/baidu/mapapi/search/cities.txt is not on the class path");
        }
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] f = line.split("\\|");
                if ("CITY".equals(f[0])) {
                    list.add(new City(f[1], f[2], latLng(f[3], f[4])));
                } else if ("POI".equals(f[0])) {
                    City c = null;
                    for (City x : list) {
                        if (x.name.equals(f[1])) c = x;
                    }
                    c.places.add(new Place(c, f[2], f[3], f[4], f[5], latLng(f[6], f[7]), Integer.parseInt(f[8])));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    private static LatLng latLng(String lat, String lng) {
        return new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
    }
}
