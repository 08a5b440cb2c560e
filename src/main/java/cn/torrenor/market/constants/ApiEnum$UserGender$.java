/*
 * Declares an empty public class with no fields, methods or nested types.
 */
package cn.torrenor.market.constants;

public class ApiEnum$UserGender$ {}
