/*
 * Checks how the app's shared mapper fills the product models from JSON and how those models
 * convert to the types other screens use. Each test parses a small inline document with read,
 * calls one conversion and asserts the resulting fields, including the strings produced when a
 * value is missing. The conversions covered are badge ordering on ProductV2, ProductV2 to
 * PdpProduct, and the order-detail Variant through the product Variant to ProductVariant.
 */
package com.galnoto.landmarkshops.bx2.product.domain.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.galnoto.landmarkshops.api.service.ApiServiceManager;
import com.galnoto.landmarkshops.api.service.model.PdpProduct;
import com.galnoto.landmarkshops.api.service.model.ProductVariant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The product models as the backend's JSON fills them, and their conversions.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelBindingTest {

    /**
     * Single quotes become double quotes so the JSON can be written inline without escapes, so the
     * sample values must not contain apostrophes.
     */
    private static <T> T read(String json, Class<T> type) throws Exception {
        return ApiServiceManager.MAPPER.readValue(json.replace('\'', '"'), type);
    }

    @Test
    public void configureBadgesNumbersCornersAndReversesTheSameList() throws Exception {
        // unknownKey checks that the mapper accepts properties the model does not declare.
        ProductV2 product = read("{'badges':[{'title':'A'},{'title':'B','positionInWords':'RightTop'},"
                + "{'title':'C','positionInWords':''},{'title':'D','positionInWords':'LEFTBOTTOM'}],'unknownKey':1}", ProductV2.class);
        ArrayList<BadgeModel> badges = product.getBadges();

        // Expected numbering: a badge with no positionInWords gets 1, RightTop gets 2, and both
        // the empty string and LEFTBOTTOM get 3.
        ArrayList<BadgeModel> result = product.configureBadges();

        // configureBadges reverses the list it holds in place and returns that same instance, so
        // A, B, C, D comes back as D, C, B, A.
        assertSame(badges, result);
        StringBuilder order = new StringBuilder();
        for (BadgeModel badge : result) {
            order.append(badge.title).append(badge.positionInNumber);
        }
        assertEquals("D3C3B2A1", order.toString());
        // With no badges in the JSON the result is null rather than an empty list.
        assertNull(read("{}", ProductV2.class).configureBadges());
    }

    @Test
    public void toPdpProductCopiesFieldsAndWritesNullTextForMissingPriceAndStock() throws Exception {
        ProductV2 product = read("{'code':'P1','name':'Sofa','giftCardFlag':true,'isGiftCard':false,"
                + "'basePrice':{'value':10,'formattedValue':'AED 10.00','currencyIso':'AED'},"
                + "'categories':[{'code':'sofas'},{'code':'living'}],'concept':{'code':'c1','name':'Concept'},"
                + "'variants':[{'code':'V1','stock':{'stockLevel':4},'variants':[{'code':'V1a'}]}]}", ProductV2.class);

        // The JSON has basePrice but no price and no stock, so priceValue and stockLevel come out
        // as the text null, while both base price fields take the formatted value.
        PdpProduct pdp = product.toPdpProduct();

        assertEquals("P1", pdp.productCode);
        assertEquals("null", pdp.priceValue);
        assertEquals("null", pdp.stockLevel);
        assertEquals("AED 10.00", pdp.basePrice);
        assertEquals("AED 10.00", pdp.basePriceFormattedValue);
        // Only the first category's code is carried over.
        assertEquals("sofas", pdp.categoryCode);
        assertEquals("Concept", pdp.conceptName);
        // giftCardFlag maps to isGiftCard and isGiftCard maps to isGiftCardGC, so the two flags
        // swap names.
        assertEquals(true, pdp.isGiftCard);
        assertEquals(false, pdp.isGiftCardGC);
        ProductVariant variant = pdp.variants.get(0);
        // Stock levels become strings: 4 becomes 4, a variant with no stock gets the text null,
        // and a variant without nested variants keeps a real null list.
        assertEquals("4", variant.stockLevel);
        assertEquals("null", variant.subVariants.get(0).stockLevel);
        assertNull(variant.subVariants.get(0).subVariants);
    }

    @Test
    public void orderDetailVariantAndCheckoutStockConvert() throws Exception {
        com.galnoto.landmarkshops.myaccount.orderdetail.model.Variant source = read("{'code':'V1','color':'Grey',"
                + "'size':'L','hasSwatches':true,'isSelected':true,'stock':{'stockLevel':3,'stockLevelStatus':'lowStock'},"
                + "'variants':[{'code':'V1a','stock':{'stockLevel':0,'stockLevelStatus':'outOfStock'}}]}",
                com.galnoto.landmarkshops.myaccount.orderdetail.model.Variant.class);

        // Converts the order-detail variant into the product model's Variant, nested variants
        // included.
        Variant variant = new Variant(source);

        // A missing sizeguideval becomes an empty string, unlike the null text the PDP conversion
        // writes for missing stock.
        assertEquals(Arrays.asList("V1", "Grey", "L", "", "lowStock"), Arrays.asList(variant.getCode(), variant.getColor(),
                variant.getSize(), variant.getSizeguideval(), variant.getStock().getStockLevelStatus()));
        assertEquals(3, variant.getStock().getStockLevel());
        assertEquals("outOfStock", variant.getSubVariants().get(0).getStock().getStockLevelStatus());
        assertNull(variant.getSubVariants().get(0).getSubVariants());
        // A stock level of 0 is written as 0, not null, so zero stock stays distinct from missing
        // stock after conversion to ProductVariant.
        assertEquals("0", variant.toProductVariant().subVariants.get(0).stockLevel);
    }
}
