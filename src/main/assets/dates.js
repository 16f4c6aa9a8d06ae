// The two dates' form of tabs 8 to 10: sends them to Android.submitForm as one query string.
var keys = ['ngay', 'thang', 'nam', 'ngayb', 'thangb', 'namb'];
function field(k, size) { return '<input id="' + k + '" type="number" style="width:' + size + 'em">'; }
document.write('<p>Ngày sinh của bạn: ' + field('ngay', 3) + ' / ' + field('thang', 3) + ' / ' + field('nam', 5) + '</p>' +
    '<p>Ngày sinh người ấy: ' + field('ngayb', 3) + ' / ' + field('thangb', 3) + ' / ' + field('namb', 5) + '</p>' +
    '<button onclick="send()">Xem</button><div id="result"></div><div id="ads"></div>');
function send() {
    Android.submitForm(keys.map(function (k) { return k + '=' + encodeURIComponent(document.getElementById(k).value); }).join('&'));
}
function rspData(data) { document.getElementById('result').innerHTML = data; }
function insertAds(html) { document.getElementById('ads').innerHTML = html; }
