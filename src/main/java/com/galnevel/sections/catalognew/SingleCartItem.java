/*
 * Holds one cart line: an item with its quantity, base price, discount percent, special
 * instructions, and the options and addons chosen for it. Each option and addon is keyed by an
 * attribute id. Prices are computed on request. The per-unit price is the base price plus every
 * option and addon price, reduced by the discount percent, and totals multiply that by quantity.
 * Description getters build display strings that use <br/> and <b> tags. The update methods
 * replace the choices for one attribute at a time.
 */
package com.galnevel.sections.catalognew;

import com.galnevel.sections.catalognew.entity.cataloghelper.ItemAddon;
import com.galnevel.sections.catalognew.entity.cataloghelper.ItemOption;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SingleCartItem implements Serializable{

    private String catalog_id = "";
    private int quantity = 0;
    private String item_id = "";
    private float discountPercent = 0;
    private String itemName = "";
    private String itemDescription = "";
    private String special_instructions = "";
    private float itemPrice=0;
    /**
     * The constructor overwrites this with the creation time in milliseconds, so an instance never
     * keeps "0".
     */
    private String sciID = "0";
    private List<ItemAddon> addons = new ArrayList<ItemAddon>();
    private List<ItemOption> options = new ArrayList<ItemOption>();
    /**
     * Package-private, so only classes in this package can create cart lines.
     */
    SingleCartItem()
    {

        this.sciID = ""+System.currentTimeMillis();

    }


    public float getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(float itemPrice) {
        this.itemPrice = itemPrice;
    }

    public float getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(float discountPercent) {
        this.discountPercent = discountPercent;
    }

    public String getSpecial_instructions() {
        return special_instructions;
    }

    public void setSpecial_instructions(String special_instructions) {
        this.special_instructions = special_instructions;
    }

    private float getPerUnitOriginalPrice() {
        return this.itemPrice+getAllAddonsTotal()+getAllOptionsTotal();
    }

    /**
     * Example: itemPrice 10, addons 2 and options 3 give 15 per unit, and a 20 percent discount
     * gives 15 * 0.8 = 12.
     */
    private float getPerUnitDiscountedPrice()
    {
        float discountPercent = this.discountPercent;
        return getPerUnitOriginalPrice()*(1-discountPercent/100);
    }

    public String getCatalog_id() {
        return catalog_id;
    }

    public void setCatalog_id(String catalog_id) {
        this.catalog_id = catalog_id;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * A negative value is clamped to 0, for example -1 becomes 0, which also makes both totals 0.
     */
    public void setQuantity(int quantity) {
        if(quantity>=0)
            this.quantity = quantity;
        else
            this.quantity = 0;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public List<ItemAddon> getAddons() {
        return addons;
    }

    /**
     * Keeps the given list itself, so later sorting and updates change the caller's list too.
     */
    public void setAddons(List<ItemAddon> addons) {
        this.addons = addons;
    }

    public List<ItemOption> getOptions() {
        return options;
    }

    public void setOptions(List<ItemOption> options) {
        this.options = options;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * Rebuilds itemDescription on every call and replaces anything setItemDescription stored. A
     * section is left out when its text is blank after trimming.
     */
    public String getItemDescription() {
        this.itemDescription = "";
        if(!getoptionsString().trim().isEmpty())
            this.itemDescription+="OPTIONS : "+getoptionsString()+"<br/>";
        if(!getAddonsString().trim().isEmpty())
            this.itemDescription+="ADDONS : "+getAddonsString()+"<br/>";
        if(!getSpecialinstruction().trim().isEmpty())
            this.itemDescription+="SPECIAL INSTRUCTION : "+getSpecialinstruction()+"<br/>";

        return this.itemDescription;
    }

    /**
     * Same sections as getItemDescription, but options and addons are listed under a bold heading
     * per attribute.
     */
    public String getItemDescriptionWithHeading() {
        this.itemDescription = "";
        if(!getoptionsString().trim().isEmpty())
            this.itemDescription+=getoptionsStringWithHeading()+"<br/>";
        if(!getAddonsString().trim().isEmpty())
            this.itemDescription+=getAddonsStringWithHeading()+"<br/>";
        if(!getSpecialinstruction().trim().isEmpty())
            this.itemDescription+="<b>Special Instruction :</b> "+getSpecialinstruction()+"<br/>";

        return this.itemDescription;
    }
    public String getAddonsStringWithHeading()
    {
        // Sorts the stored list in place. Only consecutive entries with the same attribute_id
        // (ignoring case) are merged, so grouping depends on the order the sort leaves. For
        // example, Sauce: Mild, Sauce: Hot, Size: Large gives "<b>Sauce : </b>Mild,Hot<br/><b>Size
        // : </b>Large".
        Collections.sort(addons);
        String addonString = "";
        String last_id = "";

        for(ItemAddon itemAddon:addons)
        {

            if(!addonString.isEmpty())
            {
                if(last_id.equalsIgnoreCase(itemAddon.attribute_id)) {
                    addonString += "," + itemAddon.name;
                }
                else
                    addonString+="<br/><b>"+itemAddon.attribute_name+" : </b>"+itemAddon.name;

            }
            else
            addonString+="<b>"+itemAddon.attribute_name+" : </b>"+itemAddon.name;
            last_id = itemAddon.attribute_id;
        }

        return  addonString;
    }

    /**
     * One line per option in list order, with no sorting or merging.
     */
    public String getoptionsStringWithHeading()
    {
        String optionsString = "";
        for(ItemOption itemOption: options)
        {
            if(!optionsString.isEmpty())
                optionsString+="<br/><b>"+itemOption.attribute_name+" : </b>"+itemOption.name;
            else
                optionsString+="<b>"+itemOption.attribute_name+" : </b>"+itemOption.name;
        }
        return  optionsString;
    }
    /**
     * Overwritten by the next call to either description getter.
     */
    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }


    /**
     * Removes every addon of this attribute (ignoring case), then appends the new ones, so an
     * empty list clears the attribute. A null id becomes "null" through the string concatenation.
     */
    public void updateAddonsList(String AttributID,List<ItemAddon> updatedItemAddons)
    {
        Iterator<ItemAddon> iterator = this.addons.iterator();
        while(iterator.hasNext()){
            ItemAddon tempAddon = iterator.next();
            if(tempAddon.attribute_id.equalsIgnoreCase(""+AttributID))
            {
                iterator.remove();
            }
        }
        this.addons.addAll(updatedItemAddons);

    }

    /**
     * Drops every option for the attribute, then appends the new one at the end, so the order of
     * options can change between calls.
     */
    public void updateOptionList(String AttributID,ItemOption updatedItemOption)
    {
        Iterator<ItemOption> iterator = this.options.iterator();     //we cant remove element of same array which we are iterating this can be done only through iterator .
        while(iterator.hasNext()){
            ItemOption tempItemOption = iterator.next();
            if(tempItemOption.attribute_id.equalsIgnoreCase(""+AttributID))
            {
                iterator.remove();
            }
        }
        this.options.add(updatedItemOption);

    }

    /**
     * Returns the first option whose attribute matches, ignoring case, or null if none matches.
     */
    public ItemOption getCurrentOptionforAttributeID(String attributeID)
    {
        ItemOption tempItemOption;
        for(Iterator<ItemOption> iterator = options.iterator(); iterator.hasNext();) {
            tempItemOption = iterator.next();

            if(tempItemOption.attribute_id.equalsIgnoreCase(attributeID)) {
                return tempItemOption;
            }

        }
        return null;
    }

    /**
     * Returns a new list, which is empty when nothing matches.
     */
    public List<ItemAddon> getCurrentAddonListforAttributeID(String attributeID)
    {
        List<ItemAddon> tempAddons = new ArrayList<ItemAddon>();
        for(ItemAddon tempItemAddon: addons)
        {
            if(tempItemAddon.attribute_id.equalsIgnoreCase(attributeID))
            {
                tempAddons.add(tempItemAddon);
            }
        }
        return tempAddons;

    }
    /**
     * Comma-joined names with no spaces, in list order. Returns "" when there are no addons, which
     * is how getItemDescription decides to leave the section out.
     */
    public String getAddonsString()
    {
        String addonString = "";
        for(ItemAddon itemAddon:addons)
        {
            if(!addonString.isEmpty())
                addonString+=","+itemAddon.name;
            else
                addonString+=itemAddon.name;
        }

        return  addonString;
    }

    public String getoptionsString()
    {
        String optionsString = "";
        for(ItemOption itemOption: options)
        {
            if(!optionsString.isEmpty())
                optionsString+=","+itemOption.name;
            else
                optionsString+=itemOption.name;
        }
        return  optionsString;
    }
    public String getSpecialinstruction()
    {
        return special_instructions;
    }

    public void setSpecialinstruction(String special_instruction)
    {
        this.special_instructions = special_instruction;
    }
    /**
     * Prices are stored as strings. One that fails to parse is logged and adds nothing, so "4" and
     * "abc" total 4.
     */
    private float getAllOptionsTotal()
    {
        float amount = 0;
        for(ItemOption itemOption: options)
        {
            try {
                amount += Float.parseFloat(itemOption.price);
            }catch (Exception e){e.printStackTrace();}
        }
        return amount;
    }
    private float getAllAddonsTotal()
    {
        float amount = 0;
        for(ItemAddon itemAddon: addons)
        {
            try {
                amount += Float.parseFloat(itemAddon.price);
            }catch (Exception e){e.printStackTrace();}
        }

        return amount;
    }

    /**
     * Per-unit discounted price times quantity, for example 12 * 2 = 24.
     */
    public float getTotalDiscountedPrice()
    {
        return getPerUnitDiscountedPrice()*quantity;
    }

    public float getTotalOriginalPrice()
    {
        return getPerUnitOriginalPrice()*quantity;
    }

    /**
     * Uses only the first matching option and ignores quantity. A price that fails to parse throws
     * here, unlike in the totals. Example: price "4" at 25 percent gives 3.
     */
    public float getOptionTotalDiscountedPriceByAttributID(String attributeID)
    {
        float amount = 0;
        for(ItemOption itemOption: options)
        {
            if(itemOption.attribute_id.equalsIgnoreCase(attributeID))
            {
                amount = Float.parseFloat(itemOption.price) *(1-discountPercent/100);
                break;
            }
        }

        return amount;
    }


    /**
     * Sums every addon of the attribute and then applies the discount, ignoring quantity. Example:
     * 1.5 + 2.5 at 10 percent gives 3.6.
     */
    public float getAddonsTotalDiscountedPriceByAttributID(String attributeID)
    {
        float amount = 0;
        for(ItemAddon itemAddon: addons)
        {
            if(itemAddon.attribute_id.equalsIgnoreCase(attributeID))
            {
                amount += Float.parseFloat(itemAddon.price);
            }
        }

        return (1-discountPercent/100)*amount;
    }

    public String getSciID() {
        return sciID;
    }
}
