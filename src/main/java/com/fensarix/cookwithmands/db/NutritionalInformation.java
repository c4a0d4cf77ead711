/*
 * Holds one recipe's calories, fat, salt and saturated fat. Each value is boxed so that an unknown
 * amount stays null instead of reading as 0. Recipe.getNutritionalInformation loads it by the
 * recipe's nutritionalInformationId.
 */
package com.fensarix.cookwithmands.db;

public class NutritionalInformation {

    public NutritionalInformation() {
    }

    /**
     * Creates an instance with only the key set; every nutrient stays null.
     */
    public NutritionalInformation(Long id) {
        this.id = id;
    }

    public NutritionalInformation(Long id, Float calories, Float fat, Float salt, Float saturated_fat) {
        this.id = id;
        this.calories = calories;
        this.fat = fat;
        this.salt = salt;
        this.saturated_fat = saturated_fat;
    }

    /**
     * A null id marks a row that has not been stored yet.
     */
    private Long id;
    private Float calories;
    private Float fat;
    private Float salt;
    private Float saturated_fat;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Float getCalories() {
        return calories;
    }

    public void setCalories(Float calories) {
        this.calories = calories;
    }

    public Float getFat() {
        return fat;
    }

    public void setFat(Float fat) {
        this.fat = fat;
    }

    public Float getSalt() {
        return salt;
    }

    public void setSalt(Float salt) {
        this.salt = salt;
    }

    public Float getSaturated_fat() {
        return saturated_fat;
    }

    public void setSaturated_fat(Float saturated_fat) {
        this.saturated_fat = saturated_fat;
    }

}
