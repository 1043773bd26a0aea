/*
 * Turns SVG markup into SvgPath objects by parsing it into a DOM and selecting every path element
 * with the XPath //path, wherever it is nested. Three entry points share that mapping: a raw
 * resource read as a string, an input stream, and a URL fetched on a new thread whose result goes
 * to a Callback. Parse and XPath failures are printed and swallowed, so callers get an empty list
 * instead of an exception, except that the URL variant reports null when its stream cannot be
 * opened.
 */
package com.valratro.michael.base.svg;

import android.content.Context;

import com.valratro.michael.base.storage.FileManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class SvgUtils {

    /**
     * metodo para cargar listas desde un archivo svg
     * @param context
     * @param rawResource
     * @return
     */
    public static List<SvgPath> parseSvg(Context context, int rawResource){
        List<SvgPath> paths = new ArrayList<>();
        String rawString;
        try {
            rawString = FileManager.openRaw(rawResource, context);
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document document = builder.parse(new InputSource(new StringReader( rawString )));
            XPath xPath =  XPathFactory.newInstance().newXPath();
            String expression = "//path";
            // Matches path elements at any depth in document order, so the list follows the order
            // they appear in the file.
            NodeList nodeList = (NodeList) xPath.compile(expression).evaluate(document, XPathConstants.NODESET);
            for (int i = 0; i < nodeList.getLength(); i++) {
                SvgPath path = new SvgPath();
                for(int j = 0; j<nodeList.item(i).getAttributes().getLength(); j++){
                    Node atribute = nodeList.item(i).getAttributes().item(j);

                    // Attribute names are matched ignoring case, so FILL or Fill also sets the
                    // fill field; e.g. class='a' matches none and lands in the extra map as class
                    // -> a.
                    if("d".equalsIgnoreCase(atribute.getNodeName())){
                        path.setD(atribute.getNodeValue());
                    }else if("id".equalsIgnoreCase(atribute.getNodeName())){
                        path.setId(atribute.getNodeValue());
                    }else if("fill".equalsIgnoreCase(atribute.getNodeName())){
                        path.setFill(atribute.getNodeValue());
                    }else if("stroke".equalsIgnoreCase(atribute.getNodeName())){
                        path.setStroke(atribute.getNodeValue());
                    } else if("opacity".equalsIgnoreCase(atribute.getNodeName())){
                        path.setOpacity(atribute.getNodeValue());
                    }else if(atribute.getNodeName() != null){
                        path.getAtributtes().put(atribute.getNodeName(), atribute.getNodeValue());
                    }

                }
                // A path with none of the known attributes is still added, carrying the SvgPath
                // defaults.
                paths.add(path);
            }

        } catch (XPathExpressionException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A caught failure returns the list as it stood, which is empty when parsing or the XPath
        // step fails.
        return paths;
    }

    /**
     * metodo para cargar listas desde un archivo svg
     * @param url
     * @param callback
     */
    public static void parseSvg(final URL url, final Callback callback){
        // The callback runs on this new thread, not the caller's, so UI work inside it must be
        // posted to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the stream after parsing; an IOException from opening
                // the stream sends null to the callback.
                try (InputStream stream = url.openStream()) {
                    callback.response(parseSvg(stream));
                } catch (IOException e) {
                    callback.response(null);
                }
            }
        }).start();
    }

    /**
     * Same path mapping as the raw-resource variant, reading straight from the given stream.
     */
    public static List<SvgPath> parseSvg( InputStream inputStream){
        List<SvgPath> paths = new ArrayList<>();
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // The document may come from a remote address: its external DTD and entities read as
            // empty, so parsing reaches no other file or address.
            builder.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            Document document = builder.parse(new InputSource(inputStream));
            XPath xPath =  XPathFactory.newInstance().newXPath();
            String expression = "//path";
            NodeList nodeList = (NodeList) xPath.compile(expression).evaluate(document, XPathConstants.NODESET);
            for (int i = 0; i < nodeList.getLength(); i++) {
                SvgPath path = new SvgPath();
                for(int j = 0; j<nodeList.item(i).getAttributes().getLength(); j++){
                    Node atribute = nodeList.item(i).getAttributes().item(j);

                    if("d".equalsIgnoreCase(atribute.getNodeName())){
                        path.setD(atribute.getNodeValue());
                    }else if("id".equalsIgnoreCase(atribute.getNodeName())){
                        path.setId(atribute.getNodeValue());
                    }else if("fill".equalsIgnoreCase(atribute.getNodeName())){
                        path.setFill(atribute.getNodeValue());
                    }else if("stroke".equalsIgnoreCase(atribute.getNodeName())){
                        path.setStroke(atribute.getNodeValue());
                    } else if("opacity".equalsIgnoreCase(atribute.getNodeName())){
                        path.setOpacity(atribute.getNodeValue());
                    }else if(atribute.getNodeName() != null){
                        path.getAtributtes().put(atribute.getNodeName(), atribute.getNodeValue());
                    }
                }
                paths.add(path);
            }

        } catch (XPathExpressionException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // An empty list here means either no path elements or a failed parse; only a stream that
        // could not be opened gives the URL callback null.
        return paths;
    }



    /**
     * Receives the parsed list, or null when the URL stream could not be opened.
     */
    public interface Callback{
        public void response(List<SvgPath> response);
    }
}
