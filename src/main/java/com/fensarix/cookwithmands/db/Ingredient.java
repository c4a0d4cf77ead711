/*
 * Holds one ingredient row: an optional quantity, an optional brand, the unit and the name each in
 * singular and plural form, and the id of the list it belongs to. It is a plain value holder with
 * no session or relations. IngredientList.getIngredients obtains instances through the session's
 * IngredientDao.
 */
package com.fensarix.cookwithmands.db;

public class Ingredient {

    public Ingredient() {
    }

    /**
     * Creates an entity with only its key set; the other boxed fields stay null and the primitive
     * ones stay 0.
     */
    public Ingredient(Long id) {
        this.id = id;
    }

    public Ingredient(Long id, long pk, Double quantity, String brand, String unit_singular, String unit_plural, String name_singular, String name_plural, long ingredient_list_id) {
        this.id = id;
        this.pk = pk;
        this.quantity = quantity;
        this.brand = brand;
        this.unit_singular = unit_singular;
        this.unit_plural = unit_plural;
        this.name_singular = name_singular;
        this.name_plural = name_plural;
        this.ingredient_list_id = ingredient_list_id;
    }

    /**
     * Boxed so that it can be null, which marks an entity that has not been stored yet.
     */
    private Long id;
    /**
     * Primitive, so it is never null and reads 0 when it was not set.
     */
    private long pk;
    /**
     * Boxed, so a missing quantity is null rather than 0.
     */
    private Double quantity;
    private String brand;
    private String unit_singular;
    private String unit_plural;
    private String name_singular;
    private String name_plural;
    /**
     * Primitive like pk, so it defaults to 0; an ingredient built without a list id points at list
     * id 0.
     */
    private long ingredient_list_id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getPk() {
        return pk;
    }

    public void setPk(long pk) {
        this.pk = pk;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getUnit_singular() {
        return unit_singular;
    }

    public void setUnit_singular(String unit_singular) {
        this.unit_singular = unit_singular;
    }

    public String getUnit_plural() {
        return unit_plural;
    }

    public void setUnit_plural(String unit_plural) {
        this.unit_plural = unit_plural;
    }

    public String getName_singular() {
        return name_singular;
    }

    public void setName_singular(String name_singular) {
        this.name_singular = name_singular;
    }

    public String getName_plural() {
        return name_plural;
    }

    public void setName_plural(String name_plural) {
        this.name_plural = name_plural;
    }

    public long getIngredient_list_id() {
        return ingredient_list_id;
    }

    public void setIngredient_list_id(long ingredient_list_id) {
        this.ingredient_list_id = ingredient_list_id;
    }

}
