package com.example.toilet;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.WebTestBase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Small helpers shared by the toilet-archive tests. */
abstract class ToiletTestBase extends WebTestBase {

    /** Seeded regions: 2 绍兴市 (city), 3 越城区 (area, code 330602, the admin's area), 4 府山街道 (street). */
    static final long CITY = 2L;
    static final long AREA = 3L;
    static final long STREET = 4L;

    @Autowired
    protected JdbcTemplate jdbc;

    /** A body for /v1/toilet/add with every required field: GCJ-02 latitude 30.0 (x), longitude 120.58 (y). */
    static Map<String, Object> toiletBody(String name) {
        Map<String, Object> body = new HashMap<>();
        body.put("toiletName", name);
        body.put("toiletLevel", 1);
        body.put("xCoordinates", "30.0");
        body.put("yCoordinates", "120.58");
        body.put("maleToiletSeat", 3);
        body.put("malePissoir", 2);
        body.put("femaleToiletSeat", 4);
        body.put("thirdBathroom", 1);
        body.put("monChildRoom", 0);
        body.put("area", AREA);
        body.put("street", STREET);
        return body;
    }

    /** A body for /v1/toilet/manage-add, which takes no coordinates, area or street. */
    static Map<String, Object> manageBody(String name) {
        Map<String, Object> body = new HashMap<>();
        body.put("toiletName", name);
        body.put("basicDeviceNum", 2);
        body.put("serviceDeviceNum", 3);
        body.put("facilityServiceId", "1,2");
        body.put("intelligentDeviceId", "3");
        return body;
    }

    /** Adds a toilet through /v1/toilet/add and returns the saved Toilet (the reply's data). */
    JSONObject addToilet(String token, Map<String, Object> body) {
        JSONObject reply = call(HttpMethod.POST, "/v1/toilet/add", body, token);
        assertEquals("200", reply.getString("code"), reply.toJSONString());
        return reply.getJSONObject("data");
    }

    Map<String, Object> row(String sql, Object... args) {
        return jdbc.queryForMap(sql, args);
    }

    /** Posts one file as multipart field {@code field} (plus text fields) and parses the JSON reply. */
    JSONObject upload(String url, String field, String fileName, byte[] content, String contentType,
                      String token, Map<String, String> fields) {
        HttpHeaders fileHeaders = new HttpHeaders();
        fileHeaders.setContentType(MediaType.parseMediaType(contentType));
        MultiValueMap<String, Object> parts = new LinkedMultiValueMap<>();
        parts.add(field, new HttpEntity<>(new ByteArrayResource(content) {
            @Override
            public String getFilename() {
                return fileName;
            }
        }, fileHeaders));
        if (fields != null) {
            fields.forEach(parts::add);
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        if (token != null) {
            headers.set("token", token);
        }
        String reply = rest.exchange(url, HttpMethod.POST, new HttpEntity<>(parts, headers), String.class).getBody();
        return JSON.parseObject(reply);
    }

    JSONObject uploadExcel(String url, String fileName, byte[] content, String token) {
        return upload(url, "excelFile", fileName, content,
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", token, null);
    }

    /** GETs an export and returns the response (headers and body). */
    ResponseEntity<byte[]> download(String url, String token) {
        HttpHeaders headers = new HttpHeaders();
        if (token != null) {
            headers.set("token", token);
        }
        return rest.exchange(url, HttpMethod.GET, new HttpEntity<>(headers), byte[].class);
    }

    /** One sheet per list; each inner list is a row of cells (String, Number or null). */
    @SafeVarargs
    static byte[] xlsx(List<List<Object>>... sheets) throws IOException {
        try (XSSFWorkbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (List<List<Object>> rows : sheets) {
                Sheet sheet = wb.createSheet();
                for (int r = 0; r < rows.size(); r++) {
                    Row row = sheet.createRow(r);
                    List<Object> cells = rows.get(r);
                    for (int c = 0; c < cells.size(); c++) {
                        Object value = cells.get(c);
                        if (value instanceof Number) {
                            row.createCell(c).setCellValue(((Number) value).doubleValue());
                        } else if (value != null) {
                            row.createCell(c).setCellValue(value.toString());
                        }
                    }
                }
            }
            wb.write(out);
            return out.toByteArray();
        }
    }

    static Workbook workbook(byte[] content) throws IOException {
        return new XSSFWorkbook(new ByteArrayInputStream(content));
    }

    /** The cell's text as Excel shows it ("" for a missing cell). */
    static String text(Row row, int column) {
        Cell cell = row.getCell(column);
        if (cell == null) {
            return "";
        }
        if (cell.getCellType() == CellType.STRING) {
            return cell.getStringCellValue();
        }
        return new DataFormatter().formatCellValue(cell);
    }

    /** The first row of the sheet whose cell in {@code column} equals {@code value}, or null. */
    static Row findRow(Sheet sheet, int column, String value) {
        for (Row row : sheet) {
            if (value.equals(text(row, column))) {
                return row;
            }
        }
        return null;
    }
}
