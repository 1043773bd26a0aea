/*
 * Holds one SVG path element's attributes and writes it back out as markup for the SvgController
 * template. Fill, stroke and opacity start with defaults, and any other attributes live in a map;
 * toStrig escapes every value and skips map keys that could not be an attribute name.
 */
package com.valratro.michael.base.svg;

import java.util.HashMap;
import java.util.Map;

public class SvgPath {

    private String id;
    private String fill = "#B45858";
    private String stroke = "gray";
    private String d;
    private String opacity = "1";
    /**
     * Attributes without a dedicated field, keyed by name; as a HashMap it writes them out in no
     * fixed order.
     */
    private Map<String, String> atributtes = new HashMap<>();


    public Map<String, String> getAtributtes() {
        return atributtes;
    }

    public void setAtributtes(Map<String, String> atributtes) {
        this.atributtes = atributtes;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public String getFill() {
        return fill;
    }

    public void setFill(String fill) {
        this.fill = fill;
    }

    public String getStroke() {
        return stroke;
    }

    public void setStroke(String stroke) {
        this.stroke = stroke;
    }

    public String getOpacity() {
        return opacity;
    }

    public void setOpacity(String opacity) {
        this.opacity = opacity;
    }

    /**
     * The five fixed attributes come first; an unset id or d appears as the text null, because
     * StringBuilder appends a null String that way.
     */
    public String toStrig(){
        StringBuilder s = new StringBuilder("<path ");
        s.append("fill='").append(escapeAttribute(fill)).append("' ");
        s.append("stroke='").append(escapeAttribute(stroke)).append("' ");
        s.append("opacity='").append(escapeAttribute(opacity)).append("' ");
        s.append("id='").append(escapeAttribute(id)).append("' ");
        s.append("d='").append(escapeAttribute(d)).append("' ");

        if(atributtes != null && atributtes.size()>0) {
            for (Map.Entry<String, String> entry : atributtes.entrySet()){
                // A key that fails the name check is dropped together with its value.
                if(!isAttributeName(entry.getKey())){
                    continue;
                }
                s.append(entry.getKey()).append("='").append(escapeAttribute(entry.getValue())).append("' ");
            }
        }
        s.append("></path>");

        return s.toString();
    }

    private static String escapeAttribute(String value){
        if(value == null){
            return null;
        }
        // Ampersands go first so the entities added by the later replacements are not escaped
        // again; e.g. a<b becomes a&lt;b, not a&amp;lt;b.
        return value.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&#39;");
    }

    private static boolean isAttributeName(String name){
        if(name == null || name.isEmpty()){
            return false;
        }
        for(int i = 0; i < name.length(); i++){
            char c = name.charAt(i);
            // Rejects names with whitespace, quotes, angle brackets, =, / or &; e.g. data-x passes
            // while "on load" does not.
            if(Character.isWhitespace(c) || c == '\'' || c == '"' || c == '<' || c == '>' || c == '=' || c == '/' || c == '&'){
                return false;
            }
        }
        return true;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
