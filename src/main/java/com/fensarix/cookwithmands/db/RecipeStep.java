/*
 * Holds one recipe step: instructions text, a position, lower and upper timer bounds in seconds, a
 * nullable Long id, and two primitive long fields, pk and recipe_step_id. Values only pass through
 * constructors and setters, and no method checks them or relates one field to another, such as the
 * lower bound to the upper.
 */
package com.fensarix.cookwithmands.db;

public class RecipeStep {

    public RecipeStep() {
    }

    /**
     * pk and recipe_step_id are primitive, so this constructor and the no-argument one leave them
     * at 0 rather than null, while every boxed field stays null.
     */
    public RecipeStep(Long id) {
        this.id = id;
    }

    public RecipeStep(Long id, long pk, String instructions, Integer position, Integer timerSecondsLowerBound, Integer timerSecondsUpperBound, long recipe_step_id) {
        this.id = id;
        this.pk = pk;
        this.instructions = instructions;
        this.position = position;
        this.timerSecondsLowerBound = timerSecondsLowerBound;
        this.timerSecondsUpperBound = timerSecondsUpperBound;
        this.recipe_step_id = recipe_step_id;
    }

    private Long id;
    private long pk;
    private String instructions;
    /**
     * Boxed Integer, so position and both timer bounds can be null to mean unset, unlike pk.
     */
    private Integer position;
    private Integer timerSecondsLowerBound;
    private Integer timerSecondsUpperBound;
    private long recipe_step_id;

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

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getTimerSecondsLowerBound() {
        return timerSecondsLowerBound;
    }

    public void setTimerSecondsLowerBound(Integer timerSecondsLowerBound) {
        this.timerSecondsLowerBound = timerSecondsLowerBound;
    }

    public Integer getTimerSecondsUpperBound() {
        return timerSecondsUpperBound;
    }

    public void setTimerSecondsUpperBound(Integer timerSecondsUpperBound) {
        this.timerSecondsUpperBound = timerSecondsUpperBound;
    }

    public long getRecipe_step_id() {
        return recipe_step_id;
    }

    public void setRecipe_step_id(long recipe_step_id) {
        this.recipe_step_id = recipe_step_id;
    }

}
