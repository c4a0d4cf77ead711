/*
 * Holds one saved recipe: a nullable Long id, a Long recipePk and a createdAt Date, all set
 * through the constructors or setters with no checks.
 */
package com.fensarix.cookwithmands.db.user;

import java.util.Date;

public class SavedRecipe {


    public SavedRecipe() {
    }

    public SavedRecipe(Long id) {
        this.id = id;
    }
    
    public SavedRecipe(Long id, Long recipePk, Date createdAt) {
        this.id = id;
        this.recipePk = recipePk;
        this.createdAt = createdAt;
    }

    private Long id;
    private Long recipePk;
    private java.util.Date createdAt;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRecipePk() {
        return recipePk;
    }

    public void setRecipePk(Long recipePk) {
        this.recipePk = recipePk;
    }

    /**
     * Returns the stored Date object itself, so mutating the result changes this record's
     * createdAt.
     */
    public java.util.Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(java.util.Date createdAt) {
        this.createdAt = createdAt;
    }

}
