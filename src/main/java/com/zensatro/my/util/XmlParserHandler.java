/*
 * SAX handler that turns a province, city and county XML hierarchy into a tree of models.
 * startElement creates a model for each of those three elements from its first two attributes (id,
 * then name) and keeps it in a field. endElement then attaches the finished county to the current
 * city, the city to the current province and the province to the result list. The tree is correct
 * only if counties nest inside cities and cities inside provinces. getData is meant to be read
 * after parsing ends.
 */
package com.zensatro.my.util;

import com.zensatro.my.model.AreaModel;
import com.zensatro.my.model.CityModel;
import com.zensatro.my.model.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlParserHandler extends DefaultHandler {
    /**
     * Result list, filled one province at a time as each province element closes.
     */
    private List<ProvinceModel> provinceList = new ArrayList<>();

    public XmlParserHandler() {
    }

    public List<ProvinceModel> getData() {
        return provinceList;
    }

    /**
     * Element currently being built at each level; each is replaced when the next element of its
     * kind opens.
     */
    ProvinceModel provinceModel;
    CityModel cityModel;
    AreaModel areaModel;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

        if (qName.equals("province")) {
            provinceModel = new ProvinceModel();
            // Attributes are read by position, not name: index 0 must be a numeric id (otherwise
            // NumberFormatException) and index 1 the name.
            provinceModel.setmPid(new Integer(attributes.getValue(0)));
            provinceModel.setmPname(attributes.getValue(1));
            provinceModel.setmCityList(new ArrayList<CityModel>());
        } else if (qName.equals("city")) {
            cityModel = new CityModel();
            cityModel.setmCid(new Integer(attributes.getValue(0)));
            cityModel.setmCname(attributes.getValue(1));
            cityModel.setmAreaList(new ArrayList<AreaModel>());
        } else if (qName.equals("county")) {

            areaModel = new AreaModel();
            areaModel.setmAid(new Integer(attributes.getValue(0)));
            areaModel.setmAname(attributes.getValue(1));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (qName.equals("county")) {
            // Adds to the city opened most recently, so a county element must appear inside a city
            // element.
            cityModel.getmAreaList().add(areaModel);
        } else if (qName.equals("city")) {
            provinceModel.getmCityList().add(cityModel);
        } else if (qName.equals("province")) {
            provinceList.add(provinceModel);
        }
    }
}
